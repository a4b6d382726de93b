package com.lanretra.tao.event

// 退出登录
class LogoutEvent
