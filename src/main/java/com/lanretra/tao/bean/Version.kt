package com.lanretra.tao.bean

class Version
