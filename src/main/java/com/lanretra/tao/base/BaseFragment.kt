package com.lanretra.tao.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
