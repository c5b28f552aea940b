/*
 * Only Progress carries data, the name of an unpacked entry; the other states are singletons,
 * compared by identity.
 */
package state

/**
 * What the XAPK job is doing, as MainViewModel posts it and MainActivity reads it.
 */
sealed class InstallState {
    object Copying : InstallState()
    data class Progress(val entryName: String) : InstallState()
    object Extracted : InstallState()
    object Installing : InstallState()
}
