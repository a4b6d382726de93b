package com.lanretra.tao.bean

class CouponEntity
