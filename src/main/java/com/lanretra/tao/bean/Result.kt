package com.lanretra.tao.bean

class Result
