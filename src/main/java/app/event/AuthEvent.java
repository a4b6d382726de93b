package app.event;

// 淘宝授权完成
public final class AuthEvent {
}
