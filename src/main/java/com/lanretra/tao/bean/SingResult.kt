package com.lanretra.tao.bean

class SingResult
