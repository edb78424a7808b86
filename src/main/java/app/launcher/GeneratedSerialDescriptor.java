/*
 * Describes a serializable class-kind structure whose element count is fixed at construction.
 * Element names and optional flags are filled in afterwards by calls to addElement, one per
 * element in order. Element and type-parameter descriptors come from the owning
 * GeneratedSerializer and are built through holders only when first asked for. Name lookups and
 * getSerialNames work only once the last element has been added, because the name-to-index map is
 * built then. Equality and the hash code depend on the serial name, the type-parameter descriptors
 * and the child descriptors, not on element names.
 */
package app.launcher;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

import kotlinx.serialization.internal.CachedNames;

import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.descriptors.StructureKind;

import kotlinx.serialization.descriptors.SerialKind;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;

import kotlinx.serialization.internal.Platform_commonKt;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public class GeneratedSerialDescriptor implements SerialDescriptor, CachedNames {
   public final String serialName;
   public final GeneratedSerializer<?> serializer;
   public final int elementCount;
   /**
    * Index of the last element added; it starts at -1 so that the first addElement call writes
    * slot 0.
    */
   public int position;
   public final String[] elementNames;
   public final List<Annotation>[] elementAnnotations;
   public final boolean[] elementOptional;
   /**
    * Stays an empty map until the last element is added, so until then getElementIndex returns -3
    * for every name and getSerialNames is empty.
    */
   public Map<String, Integer> indices;
   public final ValueHolder childSerializersLazy;
   public final ValueHolder typeParameterDescriptorsLazy;
   public final ValueHolder hashCodeLazy;

   public GeneratedSerialDescriptor(String serialName, GeneratedSerializer<?> serializer, int elementCount) {
      this.serialName = serialName;
      this.serializer = serializer;
      this.elementCount = elementCount;
      this.position = -1;
      String[] names = new String[this.elementCount];
      int index = 0;

      for(int size = names.length; index < size; ++index) {
         // Placeholder for slots that addElement has not filled yet; toString shows it for such
         // slots.
         names[index] = "[UNINITIALIZED]";
      }

      this.elementNames = names;
      int count = this.elementCount;
      // Slots start null, and getElementAnnotations reports a null slot as an empty list.
      this.elementAnnotations = new List[count];
      this.elementOptional = new boolean[count];
      this.indices = MapsKt.emptyMap();
      final class ChildSerializersInitializer extends AbstractLambda implements LazyInitializer {
         public ChildSerializersInitializer() {
            super(0);
         }

         @Override
         public KSerializer<?>[] invoke() {
            GeneratedSerializer<?> owner = GeneratedSerialDescriptor.this.serializer;
            KSerializer[] serializers;
            if (owner == null) {
               serializers = null;
            } else {
               serializers = owner.childSerializers();
            }

            // With no owning serializer, or when childSerializers returns null, the result is the
            // empty serializer array, so getElementDescriptor then has no entry for any index.
            return serializers == null ? PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY : serializers;
         }
      }

      this.childSerializersLazy = LazyFactory.create(2, new ChildSerializersInitializer());
      final class TypeParameterDescriptorsInitializer extends AbstractLambda implements LazyInitializer {
         public TypeParameterDescriptorsInitializer() {
            super(0);
         }

         @Override
         public SerialDescriptor[] invoke() {
            GeneratedSerializer<?> owner = GeneratedSerialDescriptor.this.serializer;
            // This stays null when there is no owner or no type-parameter serializers; otherwise
            // it holds one descriptor per serializer, in order.
            ArrayList descriptors = null;
            if (owner != null) {
               KSerializer<?>[] serializers = owner.typeParametersSerializers();
               if (serializers != null) {
                  descriptors = new ArrayList<>(serializers.length);
                  for (KSerializer<?> element : serializers) {
                     descriptors.add(element.getDescriptor());
                  }
               }
            }

            return Platform_commonKt.compactArray(descriptors);
         }
      }

      this.typeParameterDescriptorsLazy = LazyFactory.create(2, new TypeParameterDescriptorsInitializer());
      final class HashCodeInitializer extends AbstractLambda implements LazyInitializer {
         public HashCodeInitializer() {
            super(0);
         }

         @Override
         public Object invoke() {
            GeneratedSerialDescriptor self = GeneratedSerialDescriptor.this;
            // The hash covers this descriptor together with its type-parameter descriptors, so
            // computing it also builds the type-parameter holder.
            return PluginGeneratedSerialDescriptorKt.hashCodeImpl(self, self.getTypeParameterDescriptors());
         }
      }

      this.hashCodeLazy = LazyFactory.create(2, new HashCodeInitializer());
   }

   @Override
   public String getSerialName() {
      return this.serialName;
   }

   @Override
   public SerialKind getKind() {
      return StructureKind.CLASS.INSTANCE;
   }

   @Override
   public final int getElementsCount() {
      return this.elementCount;
   }

   @Override
   public SerialDescriptor getElementDescriptor(int index) {
      // Builds the child-serializer holder on first use and returns the descriptor of the
      // serializer at index; an index outside the array throws.
      return ((KSerializer[])this.childSerializersLazy.getValue())[index].getDescriptor();
   }

   @Override
   public int getElementIndex(String name) {
      Integer index = this.indices.get(name);
      int result;
      // -3 marks a name that is not an element of this descriptor
      if (index == null) {
         result = -3;
      } else {
         result = index;
      }

      return result;
   }

   @Override
   public String getElementName(int index) {
      return this.elementNames[index];
   }

   @Override
   public boolean isElementOptional(int index) {
      return this.elementOptional[index];
   }

   @Override
   public List<Annotation> getAnnotations() {
      return EmptyLists.EMPTY;
   }

   @Override
   public boolean isNullable() {
      return false;
   }

   @Override
   public boolean isInline() {
      return false;
   }

   @Override
   public List<Annotation> getElementAnnotations(int index) {
      List<Annotation> annotations = this.elementAnnotations[index];
      List<Annotation> result;
      if (annotations == null) {
         result = EmptyLists.EMPTY;
      } else {
         result = annotations;
      }

      return result;
   }

   @Override
   public Set<String> getSerialNames() {
      return this.indices.keySet();
   }

   public final SerialDescriptor[] getTypeParameterDescriptors() {
      return (SerialDescriptor[])this.typeParameterDescriptorsLazy.getValue();
   }

   /**
    * Two distinct instances are equal only if both are GeneratedSerialDescriptor with equal serial
    * names, element-wise equal type-parameter descriptors, the same element count, and, at each
    * index, child descriptors with equal serial name and kind. Element names and optional flags
    * are not compared, so two "Point" descriptors with children kotlin.Int, kotlin.Int are equal
    * even when one names its elements x, y and the other a, b.
    */
   @Override
   public boolean equals(Object other) {
      boolean result = true;
      boolean equal;
      if (this != other) {
         if (other instanceof GeneratedSerialDescriptor) {
            if (Intrinsics.areEqual(this.getSerialName(), ((SerialDescriptor)other).getSerialName()) && Arrays.equals(this.getTypeParameterDescriptors(), ((GeneratedSerialDescriptor)other).getTypeParameterDescriptors()) && this.getElementsCount() == ((SerialDescriptor)other).getElementsCount()) {
               int count = this.getElementsCount();
               if (count > 0) {
                  int index = 0;

                  // Walks the indices from 0 and returns false at the first mismatch; it returns
                  // true once next reaches count. A count of 0 skips the loop and returns true.
                  while(true) {
                     int next = index + 1;
                     if (!Intrinsics.areEqual(this.getElementDescriptor(index).getSerialName(), ((SerialDescriptor)other).getElementDescriptor(index).getSerialName()) || !Intrinsics.areEqual(this.getElementDescriptor(index).getKind(), ((SerialDescriptor)other).getElementDescriptor(index).getKind())) {
                        break;
                     }

                     index = next;
                     if (next >= count) {
                        return result;
                     }
                  }

                  return false;
               }

               return result;
            }
         }

         equal = false;
      } else {
         equal = result;
      }

      return equal;
   }

   @Override
   public int hashCode() {
      // Reads the hash from its holder, which computes it through hashCodeImpl.
      return ((Number)this.hashCodeLazy.getValue()).intValue();
   }

   @Override
   public String toString() {
      final class ElementFormatter extends AbstractLambda implements Function1 {
         public ElementFormatter() {
            super(1);
         }

         @Override
         public Object invoke(Object value) {
            int index = ((Number) value).intValue();
            StringBuilder builder = (new StringBuilder()).append(elementNames[index]).append(": ");
            SerialDescriptor descriptor = getElementDescriptor(index);
            return builder.append(descriptor.getSerialName()).toString();
         }
      }

      // Joins indices 0 until elementCount with no limit (-1), so "..." never appears; two
      // elements give "Point(x: kotlin.Int, y: kotlin.Int)". Formatting each element builds the
      // child serializers.
      return CollectionsKt.joinToString(RangesKt.until(0, this.elementCount), ", ", Intrinsics.stringPlus(this.serialName, "("), ")", -1, "...", new ElementFormatter());
   }

   /**
    * Fills the next slot, so it must be called at most elementCount times; an extra call throws
    * ArrayIndexOutOfBoundsException. It also clears that slot's annotations to null.
    */
   public final void addElement(String name, boolean optional) {
      String[] names = this.elementNames;
      int index = this.position + 1;
      this.position = index;
      names[index] = name;
      this.elementOptional[index] = optional;
      this.elementAnnotations[index] = null;
      // Once the last element is added, build the name-to-index map.
      if (index == this.elementCount - 1) {
         HashMap<String, Integer> map = new HashMap<>();
         int current = 0;
         int last = this.elementNames.length - 1;
         if (last >= 0) {
            while(true) {
               int next = current + 1;
               // With names x and y the map becomes {x=0, y=1}; if two names are the same, put
               // keeps the later index.
               map.put(this.elementNames[current], current);
               if (next > last) {
                  break;
               }

               current = next;
            }
         }
         this.indices = map;
      }

   }
}
