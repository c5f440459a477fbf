// Stands in for CCA's AutoSyncedComponent.
package dev.onyxstudios.cca.api.v3.component.sync

import dev.onyxstudios.cca.api.v3.component.Component

/**
 * Has no sync packet methods; CCA's defaults send the component's whole NBT.
 */
interface AutoSyncedComponent : Component
