/*
 * Holds the sku and appVersion strings of a SKU check request and makes it serializable with
 * kotlinx.serialization. The nested $serializer singleton describes two required string elements
 * and writes them in index order. It reads them either sequentially or by index, recording each
 * one in a bit mask. The mask-taking constructor then rejects any object that is missing a field.
 * Companion and the static serializer() both hand out the same singleton.
 */
package dralalio.launcher.backend.model.common;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import app.launcher.StringSerializer;
import app.launcher.TextBuilders;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class CheckSkuRequest {
   public static final CheckSkuRequest.Companion Companion = new CheckSkuRequest.Companion((DefaultConstructorMarker)null);
   public final String appVersion;
   public final String sku;

   public CheckSkuRequest(String sku, String appVersion) {
      this.sku = sku;
      this.appVersion = appVersion;
   }

   // Used by the deserializer; the mask flags which fields were read.
   public CheckSkuRequest(int seenMask, String sku, String appVersion) {
      // Both bits must be set. If only sku was decoded the mask is 1, and 1 & 3 = 1, not 3, so a
      // missing-field exception reporting the absent field is thrown.
      if (3 != (seenMask & 3)) {
         PluginExceptionsKt.throwMissingFieldException(seenMask, 3, CheckSkuRequest.$serializer.INSTANCE.getDescriptor());
         // throwMissingFieldException always throws; this statement only gives the branch a
         // terminating statement for the compiler.
         throw null;
      }

      this.sku = sku;
      this.appVersion = appVersion;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CheckSkuRequest)) {
         return false;
      } else {
         CheckSkuRequest request = (CheckSkuRequest)other;
         if (!Intrinsics.areEqual(this.sku, request.sku)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.appVersion, request.appVersion);
         }
      }
   }

   public int hashCode() {
      // Mixes the two field hashes as sku hash * 31 + appVersion hash, over the same fields that
      // equals compares.
      return this.sku.hashCode() * 31 + this.appVersion.hashCode();
   }

   public String toString() {
      StringBuilder builder = TextBuilders.newStringBuilder("CheckSkuRequest(sku=")
            .append(this.sku)
            .append(", appVersion=");
      return builder.append(this.appVersion).append(')').toString();
   }

   public static final class $serializer implements GeneratedSerializer<CheckSkuRequest> {
      public static final CheckSkuRequest.$serializer INSTANCE;
      public static final SerialDescriptor descriptor;

      static {
         CheckSkuRequest.$serializer serializer = new CheckSkuRequest.$serializer();
         INSTANCE = serializer;
         // The serial name is the fully qualified class name, with two elements. Passing false
         // marks each element as not optional, which is what makes both mask bits required.
         PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("dralalio.launcher.backend.model.common.CheckSkuRequest", serializer, 2);
         generatedDescriptor.addElement("sku", false);
         generatedDescriptor.addElement("appVersion", false);
         descriptor = (SerialDescriptor)generatedDescriptor;
      }

      private $serializer() {
      }

      public KSerializer<?>[] childSerializers() {
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         return new KSerializer[]{(KSerializer)stringSerializer, (KSerializer)stringSerializer};
      }

      public CheckSkuRequest deserialize(Decoder decoder) {
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder composite = decoder.beginStructure(descriptor);
         // In sequential mode the format delivers elements in index order. Both are read directly
         // and the mask is set to 3 without checking.
         boolean sequential = composite.decodeSequentially();
         String sku = null;
         String appVersion = null;
         int seenMask;
         if (sequential) {
            sku = composite.decodeStringElement(descriptor, 0);
            appVersion = composite.decodeStringElement(descriptor, 1);
            seenMask = 3;
         } else {
            boolean reading = true;
            seenMask = 0;

            while (reading) {
               // -1 is CompositeDecoder.DECODE_DONE and ends the loop. Each other known index
               // reads its element and sets its bit: 1 for sku and 2 for appVersion.
               int index = composite.decodeElementIndex(descriptor);
               if (index != -1) {
                  if (index != 0) {
                     if (index != 1) {
                        // Any other index, including negative codes other than -1, ends decoding
                        // with UnknownFieldException.
                        throw new UnknownFieldException(index);
                     }

                     appVersion = composite.decodeStringElement(descriptor, 1);
                     seenMask |= 2;
                     continue;
                  }

                  sku = composite.decodeStringElement(descriptor, 0);
                  seenMask |= 1;
                  continue;
               }

               reading = false;
            }
         }

         // The structure is closed before construction, so a missing field is only detected after
         // all input has been consumed.
         composite.endStructure(descriptor);
         return new CheckSkuRequest(seenMask, sku, appVersion);
      }

      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public void serialize(Encoder encoder, CheckSkuRequest value) {
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder output = encoder.beginStructure(descriptor);
         // Elements are written in descriptor order, 0 then 1, and neither is skipped because
         // neither field has a default.
         output.encodeStringElement(descriptor, 0, value.sku);
         output.encodeStringElement(descriptor, 1, value.appVersion);
         output.endStructure(descriptor);
      }

      public KSerializer<?>[] typeParametersSerializers() {
         // The class has no type parameters, so no type argument serializers are needed.
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns the shared $serializer singleton rather than making a new one.
       */
      public final KSerializer<CheckSkuRequest> serializer() {
         return CheckSkuRequest.$serializer.INSTANCE;
      }
   }

   /** The generated serializer, as Kotlin callers ask the class for it. */
   public static KSerializer<CheckSkuRequest> serializer() {
      return Companion.serializer();
   }
}
