package com.torrotra.modules.repository

/**
 * Base repository implementation that keeps every value under the single id 0.
 */
abstract class SingleIdRepositoryImpl<LocalValue : Any, RemoteValue : Any>(
  localDataSource: MutableDataSource<Long, LocalValue>,
  remoteDataSource: DataSource<Long, RemoteValue>
) : BaseRepositoryImpl<Long, LocalValue, Long, RemoteValue>(
  localDataSource, remoteDataSource
) {

  /**
   * This is final, so every value shares key 0, which is the key SingleIdRepository.get reads.
   */
  final override suspend fun id(value: LocalValue): Long = 0L
}
