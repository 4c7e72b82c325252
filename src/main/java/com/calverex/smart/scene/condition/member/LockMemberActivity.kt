package com.calverex.smart.scene.condition.member

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LockMemberActivity : Hilt_LockMemberActivity()
