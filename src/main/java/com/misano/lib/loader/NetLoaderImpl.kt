package com.misano.lib.loader

class NetLoaderImpl(flag: Boolean) : LoaderImpl(flag) {
    override suspend fun load(
        force: Boolean?,
        onStart: () -> Unit,
        onResult: (Throwable?) -> Unit
    ): Result<Unit> {
        // Called before delegating, so it runs on every load call whatever force is.
        com.sd.lib.network.b()
        return super.load(force, onStart, onResult)
    }
}
