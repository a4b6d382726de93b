package com.lanretra.tao.event

// 关闭主界面
class FinishEvent
