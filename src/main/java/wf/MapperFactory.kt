/*
 * Builds a JobItemMapper for the given one-click apply setting.
 */
package wf

import dh.JobItemMapper

class MapperFactory {
    fun create(isOneClickApplyEnabled: Boolean): JobItemMapper = JobItemMapper(isOneClickApplyEnabled)
}
