package com.calverex.smart.scene.pedestal.repo.api

interface ScenePedestalRepository<S>

interface EditScenePedestalRepository<C, A, S>
