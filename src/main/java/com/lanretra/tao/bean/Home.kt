package com.lanretra.tao.bean

class Home
