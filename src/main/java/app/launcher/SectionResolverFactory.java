/*
 * Creates the transliterator that LabelFormatter uses for sections: LocaleTransliterator when
 * ApiLevels reports API 25 or later, otherwise FallbackSectionResolver.
 */
package app.launcher;

public final class SectionResolverFactory extends AbstractLambda implements LazyInitializer {
    public static final SectionResolverFactory INSTANCE = new SectionResolverFactory();

    @Override
    public Object invoke() {
        return ApiLevels.isAtLeastApi25 ? new LocaleTransliterator() : new FallbackSectionResolver();
    }
    public SectionResolverFactory() {
        super(0);
    }
}
