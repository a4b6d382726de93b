package com.lanretra.tao.event

// 切换到首页
class MainEvent
