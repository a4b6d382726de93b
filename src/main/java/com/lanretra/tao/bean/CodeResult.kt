package com.lanretra.tao.bean

class CodeResult
