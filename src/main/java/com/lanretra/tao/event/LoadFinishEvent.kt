package com.lanretra.tao.event

// 数据加载完成，停止刷新
class LoadFinishEvent
