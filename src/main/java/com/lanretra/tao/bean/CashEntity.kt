package com.lanretra.tao.bean

class CashEntity
