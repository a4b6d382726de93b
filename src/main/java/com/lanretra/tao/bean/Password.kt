package com.lanretra.tao.bean

class Password
