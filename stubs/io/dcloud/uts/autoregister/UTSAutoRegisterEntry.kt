// Stand-in for the app runtime's register entry (io.dcloud.uts.autoregister), which no registry serves.
package io.dcloud.uts.autoregister

interface UTSAutoRegisterEntry {
	fun registerMethods()

	fun registerComponents()
}
