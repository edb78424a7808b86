/*
 * Holds two required values, an expiry time in milliseconds and a payment state, and converts them
 * to and from kotlinx.serialization formats. The nested serializer singleton describes both
 * elements by index and writes them in index order. It reads them either in fixed order or by
 * element index, recording in a bit mask which ones arrived. That mask goes to the constructor,
 * which throws MissingFieldException when either field is absent. Companion.serializer() and the
 * static serializer() both return the same singleton.
 */
package dralalio.launcher.purchase;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.launcher.GeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import app.launcher.StringFormatter;
import app.launcher.TextBuilders;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class PurchaseInfoResponse {
    public static final Companion Companion = new Companion(null);
    public final long expiryTimeMillis;
    public final int paymentState;

    public static final class $serializer implements GeneratedSerializer<PurchaseInfoResponse> {
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Lists the elements in index order, expiryTimeMillis at 0 and paymentState at 1, both
         * marked not optional; serialize, deserialize and childSerializers must use the same
         * indexes.
         */
        public static final SerialDescriptor descriptor;

        static {
            GeneratedSerialDescriptor generated = new GeneratedSerialDescriptor("dralalio.launcher.purchase.PurchaseInfoResponse",
                    INSTANCE, 2);
            generated.addElement("expiryTimeMillis", false);
            generated.addElement("paymentState", false);
            descriptor = generated;
        }

        private $serializer() {
        }

        @Override   // kotlinx.serialization.KSerializer
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override   // GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so there are no serializers to supply for them.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override   // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, PurchaseInfoResponse value) {
            SerialDescriptor serialDescriptor = getDescriptor();
            // Both fields are written inside one structure, and every beginStructure is paired
            // with endStructure after the last element.
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            beginStructure.encodeLongElement(serialDescriptor, 0, value.expiryTimeMillis);
            beginStructure.encodeIntElement(serialDescriptor, 1, value.paymentState);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override   // GeneratedSerializer
        public KSerializer<?>[] childSerializers() {
            // The order matches the element indexes: the long serializer for 0 and the int
            // serializer for 1.
            return new KSerializer[]{LongSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override   // kotlinx.serialization.DeserializationStrategy
        public PurchaseInfoResponse deserialize(Decoder decoder) {
            int seenMask;
            long expiryTimeMillis;
            int paymentState;
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // A decoder that reads in fixed order supplies every element, so both are read by
            // index and the mask is set to 3, both low bits on.
            if (beginStructure.decodeSequentially()) {
                expiryTimeMillis = beginStructure.decodeLongElement(serialDescriptor, 0);
                paymentState = beginStructure.decodeIntElement(serialDescriptor, 1);
                seenMask = 3;
            } else {
                // These zeros are only placeholders: a field never read keeps its bit clear, and
                // the constructor then rejects the response.
                long expiry = 0;
                int payment = 0;
                seenMask = 0;
                boolean reading = true;
                while (reading) {
                    // An index of -1 is the decoder's end marker, and any index other than 0 or 1
                    // fails as an unknown field.
                    int index = beginStructure.decodeElementIndex(serialDescriptor);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        expiry = beginStructure.decodeLongElement(serialDescriptor, 0);
                        // A repeated element overwrites the earlier value and sets the same bit
                        // again; input with only this field leaves seenMask at 1.
                        seenMask |= 1;
                    } else if (index != 1) {
                        throw new UnknownFieldException(index);
                    } else {
                        payment = beginStructure.decodeIntElement(serialDescriptor, 1);
                        seenMask |= 2;
                    }
                }
                expiryTimeMillis = expiry;
                paymentState = payment;
            }
            beginStructure.endStructure(serialDescriptor);
            // The mask, not the values, tells the constructor whether both fields arrived.
            return new PurchaseInfoResponse(seenMask, expiryTimeMillis, paymentState);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final KSerializer<PurchaseInfoResponse> serializer() {
            return $serializer.INSTANCE;
        }

        /**
         * Takes the default-constructor marker and never reads it.
         */
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    // seenMask holds one bit per decoded field; both fields are required.
    public PurchaseInfoResponse(int seenMask, long expiryTimeMillis, int paymentState) {
        // Both low bits must be set: 3 passes, while 1 (payment missing) or 2 (expiry missing)
        // falls through to the exception.
        if (3 == (seenMask & 3)) {
            this.expiryTimeMillis = expiryTimeMillis;
            this.paymentState = paymentState;
            return;
        }
        // The library throws after comparing the seen mask with the required mask 3; the throw
        // null below is never reached and only ends the path, so the final fields need no
        // assignment on it.
        PluginExceptionsKt.throwMissingFieldException(seenMask, 3, $serializer.INSTANCE.getDescriptor());
        throw null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseInfoResponse)) {
            return false;
        }
        PurchaseInfoResponse purchaseInfoResponse = (PurchaseInfoResponse) obj;
        // Compares both fields by value, consistent with hashCode below.
        return this.expiryTimeMillis == purchaseInfoResponse.expiryTimeMillis && this.paymentState == purchaseInfoResponse.paymentState;
    }

    public int hashCode() {
        // Computes 31 * hash(expiry) + hash(payment); for example expiry 5 and payment 1 give 31 *
        // 5 + 1 = 156, so equal responses always hash alike.
        return (Long.hashCode(this.expiryTimeMillis) * 31) + Integer.hashCode(this.paymentState);
    }

    public String toString() {
        // Appends the fields in declaration order, then passes the payment state and the closing
        // ')' to StringFormatter.appendAndGet, which returns the finished text.
        StringBuilder builder = TextBuilders.newStringBuilder("PurchaseInfoResponse(expiryTimeMillis=");
        builder.append(this.expiryTimeMillis);
        builder.append(", paymentState=");
        return StringFormatter.appendAndGet(builder, this.paymentState, ')');
    }

    /** The serializer of this response, as the serialization plugin gives it to Kotlin callers. */
    public static KSerializer<PurchaseInfoResponse> serializer() {
        return $serializer.INSTANCE;
    }
}
