package com.lanretra.tao.event

// 下拉刷新当前页
class RefreshEvent
