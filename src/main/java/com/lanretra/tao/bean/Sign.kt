package com.lanretra.tao.bean

class Sign
