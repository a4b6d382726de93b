package com.lanretra.tao.bean

class TeamSubData
