package com.lanretra.tao.bean

class Report
