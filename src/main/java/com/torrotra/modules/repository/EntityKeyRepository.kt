/*
 * A single-ID repository whose values are domain EntityKey objects.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.EntityKey

interface EntityKeyRepository : SingleIdRepository<EntityKey>
