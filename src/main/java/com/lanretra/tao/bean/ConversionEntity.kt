package com.lanretra.tao.bean

class ConversionEntity
