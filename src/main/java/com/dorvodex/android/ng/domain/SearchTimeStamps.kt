/*
 * Pairs a search's last access time with the time from which its jobs count as new. It is
 * parcelable, and it is serialized with both instants as whole epoch seconds.
 */
package com.dorvodex.android.ng.domain

import android.os.Parcelable
import java.time.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The times a search was last run and since when its jobs count as new.
 */
@Serializable
@Parcelize
data class SearchTimeStamps(
    @Serializable(with = EpochSecondsSerializer::class) val lastAccess: Instant,
    @Serializable(with = EpochSecondsSerializer::class) val newSince: Instant,
) : Parcelable

/**
 * Sub-second parts are lost: an instant 1.9 s after the epoch is written as 1 and read back as
 * exactly 1 s.
 */
internal object EpochSecondsSerializer : KSerializer<Instant> {
    override val descriptor = PrimitiveSerialDescriptor("EpochSeconds", PrimitiveKind.LONG)
    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeLong(value.epochSecond)
    override fun deserialize(decoder: Decoder): Instant = Instant.ofEpochSecond(decoder.decodeLong())
}
