package com.lanretra.tao.bean

class Collect {
    var isCollected: Int = 0
}
