/*
 * Describes a primitive kotlinx.serialization type by a serial name and a PrimitiveKind. It has no
 * annotations and is never nullable or inline. Every element accessor throws IllegalStateException
 * through a shared helper, while getElementsCount reports 0, so code that loops over element
 * indices never reaches them.
 */
package app.launcher;

import kotlinx.serialization.descriptors.SerialKind;

import kotlinx.serialization.descriptors.PrimitiveKind;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class PrimitiveDescriptor implements SerialDescriptor {
    public final PrimitiveKind kind;
    public final String serialName;

    public PrimitiveDescriptor(String str, PrimitiveKind primitiveKind) {
        this.serialName = str;
        this.kind = primitiveKind;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public SerialDescriptor getElementDescriptor(int i) {
        throwElementsUnsupported();
        // This line is unreachable because the helper always throws; it only gives the compiler a
        // throw on this path in place of a return value.
        throw null;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public int getElementIndex(String str) {
        throwElementsUnsupported();
        throw null;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public List<Annotation> getElementAnnotations(int i) {
        throwElementsUnsupported();
        throw null;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public String getElementName(int i) {
        throwElementsUnsupported();
        throw null;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public int getElementsCount() {
        return 0;
    }

    @Override
    public boolean isElementOptional(int i) {
        throwElementsUnsupported();
        throw null;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    public final Void throwElementsUnsupported() {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public List<Annotation> getAnnotations() {
        // A shared empty list, since a primitive descriptor carries no annotations of its own.
        return EmptyLists.EMPTY;
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public SerialKind getKind() {
        return this.kind;
    }

    @Override
    public String toString() {
        // For serialName "kotlin.Int" this yields "PrimitiveDescriptor(kotlin.Int)"; the kind is
        // left out.
        return new StringBuilder("PrimitiveDescriptor(").append(this.serialName).append(')').toString();
    }
}
