package com.lanretra.tao.event

// 把选中的素材分享到 QQ
class ShareQQEvent
