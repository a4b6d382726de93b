package com.lanretra.tao.event

// 切换到提现页
class ProfitEvent
