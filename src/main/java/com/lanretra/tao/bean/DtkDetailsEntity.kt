package com.lanretra.tao.bean

class DtkDetailsEntity
