package com.lanretra.tao.bean

class UploadImage
