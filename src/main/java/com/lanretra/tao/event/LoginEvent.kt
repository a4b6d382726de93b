package com.lanretra.tao.event

// 登录成功
class LoginEvent
