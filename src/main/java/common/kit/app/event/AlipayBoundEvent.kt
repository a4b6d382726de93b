package common.kit.app.event

// 支付宝账号绑定成功
class AlipayBoundEvent
