package com.misano.lib.loader

class NetLoaderImpl(flag: Boolean) : LoaderImpl(flag) {
    override suspend fun <T> load(
        notifyLoading: Boolean?,
        onFinish: () -> Unit,
        load: suspend () -> T
    ): Result<T> {
        // Called before delegating, so it runs on every load call whatever notifyLoading is.
        com.sd.lib.network.b()
        return super.load(notifyLoading, onFinish, load)
    }
}
