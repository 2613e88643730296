package com.galbenia.jazzworld.data.appmodels.offers.response

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a Compose colour as the number that holds it (Color.value) and reads it back the same way,
 * for model fields that keep a colour.
 */
object ColorAsLongSerializer : KSerializer<Color> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ColorAsLong", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Color) = encoder.encodeLong(value.value.toLong())

    override fun deserialize(decoder: Decoder): Color = Color(decoder.decodeLong().toULong())
}
