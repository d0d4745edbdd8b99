package com.torrotra.modules.repository

/**
 * IdBaseRepositoryImpl treats any remote id missing from the getExistingIds result as unmapped.
 */
interface IdDataSource<LocalId, LocaleValue, RemoteId> : MutableDataSource<LocalId, LocaleValue> {

    /**
     * 특정 [RemoteId]와 연관된 [LocalId]를 조회합니다.
     * @param remoteIds 외부 ID 집합
     */
    suspend fun getExistingIds(remoteIds: Set<RemoteId>): Map<RemoteId, LocalId>
}
