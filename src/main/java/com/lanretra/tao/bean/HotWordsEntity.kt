package com.lanretra.tao.bean

class HotWordsEntity
