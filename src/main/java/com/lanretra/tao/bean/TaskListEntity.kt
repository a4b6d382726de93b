package com.lanretra.tao.bean

class TaskListEntity
