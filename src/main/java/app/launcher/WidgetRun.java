/*
 * An abstract per-axis layout run for one container. It owns start and end dependency nodes plus a
 * measure node, and subclasses supply the reset, apply, length and resolvability logic.
 * resolveBetween reads the positions of the anchors a widget is attached to and resolves a
 * match-constraint size by one of four modes. It then places the start and end nodes inside the
 * available span using the container's bias. connect and connectWithRun wire nodes into the
 * dependency graph by adding targets on one side and dependents on the other.
 */
package app.launcher;

public abstract class WidgetRun implements Dependency {
    public LayoutContainer.DimensionBehavior dimensionBehavior;
    public LayoutContainer container;
    public int orientation;
    public MeasureRun measure = new MeasureRun(this);
    public int connectionType = 0;
    public boolean resolved = false;
    public DependencyNode start = new DependencyNode(this);
    public DependencyNode end = new DependencyNode(this);
    public int weight = 1;
    public ScheduleNode scheduleNode;

    public WidgetRun(LayoutContainer container) {
        this.container = container;
    }

    public abstract void reset();

    public abstract void apply();

    public abstract void getLength();

    public abstract boolean canResolve();

    @Override
    public void onDependencyChanged(Dependency dependency) {
    }

    /**
     * Direction 0 uses the container's width limits and any other value its height limits. The
     * minimum is applied first, and a maximum of 0 or less means no upper bound. With min 10 and
     * max 50, a best of 80 gives 50; with max 0 it stays 80. If min exceeds a positive max, the
     * max wins.
     */
    public final int clampDimension(int bestDimension, int direction) {
        if (direction == 0) {
            int max = container.maxWidth;
            int min = container.minWidth;
            int newSize = Math.max(min, bestDimension);
            if (max > 0) {
                newSize = Math.min(max, newSize);
            }
            if (newSize != bestDimension) {
                bestDimension = newSize;
            }
        } else {
            int max = container.maxHeight;
            int min = container.minHeight;
            int newSize = Math.max(min, bestDimension);
            if (max > 0) {
                newSize = Math.min(max, newSize);
            }
            if (newSize != bestDimension) {
                bestDimension = newSize;
            }
        }
        return bestDimension;
    }

    // Resolves the size between two resolved anchors, then places start and end using the bias.
    public void resolveBetween(LayoutWidget startWidget, LayoutWidget endWidget, int orientation) {
        // Both widgets need a parent with a recognised anchor type, because startNodeOf returns
        // null otherwise and the resolved checks below read from the node.
        DependencyNode startNode = startNodeOf(startWidget);
        DependencyNode endNode = startNodeOf(endWidget);
        if (startNode.resolved && endNode.resolved) {
            // The span runs from the start anchor plus the start widget's width to the end anchor
            // minus the end widget's width. For example, anchors at 0 and 100 with widths 8 and 12
            // give 8 and 88, a distance of 80.
            int startPosition = startNode.value + startWidget.getWidth();
            int endPosition = endNode.value - endWidget.getWidth();
            int distance = endPosition - startPosition;
            if (!measure.resolved && dimensionBehavior == LayoutContainer.DimensionBehavior.MATCH_CONSTRAINT) {
                // the field this.orientation selects how a match-constraint size is resolved
                switch (this.orientation) {
                    case 0:
                        measure.resolve(clampDimension(distance, orientation));
                        break;
                    case 1:
                        // Wrap mode clamps the wrapped size but never exceeds the span. A wrap of
                        // 120 clamped to 100, with a distance of 80, resolves to 80.
                        int wrapped = measure.wrapSize;
                        int baseline = clampDimension(wrapped, orientation);
                        measure.resolve(Math.min(baseline, distance));
                        break;
                    case 2:
                        // Percent mode needs the parent's run on the same axis already resolved;
                        // otherwise the size stays unresolved and the method returns below.
                        LayoutContainer parent = this.container.parent;
                        if (parent != null) {
                            WidgetRun parentRun = orientation == 0 ? parent.horizontalRun : parent.verticalRun;
                            if (parentRun.measure.resolved) {
                                float ratio = orientation == 0 ? this.container.horizontalRatio : this.container.verticalRatio;
                                // Adding 0.5 before truncation rounds to the nearest integer: 300
                                // × 0.25 gives 75.5, which truncates to 75.
                                int newSize = (int) (parentRun.measure.value * ratio + 0.5f);
                                measure.resolve(clampDimension(newSize, orientation));
                            }
                        }
                        break;
                    case 3:
                        WidgetRun horizontalRun = this.container.horizontalRun;
                        // The ratio is applied unless both of the container's runs are
                        // match-constraint in mode 3. When applied, it derives this axis from the
                        // other axis once that axis is resolved.
                        if (horizontalRun.dimensionBehavior != LayoutContainer.DimensionBehavior.MATCH_CONSTRAINT || horizontalRun.orientation != 3 || this.container.verticalRun.dimensionBehavior != LayoutContainer.DimensionBehavior.MATCH_CONSTRAINT || this.container.verticalRun.orientation != 3) {
                            WidgetRun weighted = (orientation == 0) ? this.container.verticalRun : this.container.horizontalRun;
                            if (weighted.measure.resolved) {
                                float ratio = this.container.dimensionRatio;
                                // A vertical run divides the other size by the ratio and a
                                // horizontal run multiplies by it. With ratio 2, a resolved height
                                // of 50 gives a width of 100, and a resolved width of 100 gives a
                                // height of 50.
                                if (orientation == 1) {
                                    ratio = weighted.measure.value / ratio;
                                } else {
                                    ratio = ratio * weighted.measure.value;
                                }
                                measure.resolve((int) (ratio + 0.5f));
                            }
                        }
                        break;
                }
            }
            // Without a resolved size nothing can be placed yet, so start and end stay unresolved.
            if (!measure.resolved) {
                return;
            }
            // When the size fills the span exactly, bias has no effect and the nodes sit at the
            // span's two ends.
            if (measure.value == distance) {
                start.resolve(startPosition);
                end.resolve(endPosition);
                return;
            }
            float biasPercent = orientation == 0 ? this.container.horizontalBiasPercent : this.container.verticalBiasPercent;
            int bias = measure.value;
            // When both anchors are the same node, the span collapses to that point and the bias
            // is forced to the centre. An anchor at 40 with size 20 gives start 30 and end 50.
            if (startNode == endNode) {
                startPosition = startNode.value;
                endPosition = endNode.value;
                biasPercent = 0.5f;
            }
            // Leftover space is shared out by the bias. For a span of 8 to 88 with size 40 and
            // bias 0.25, start is 8.5 + 40 × 0.25 = 18.5, which becomes 18, and end is 58.
            start.resolve((int) (startPosition + 0.5f + (endPosition - startPosition - bias) * biasPercent));
            end.resolve(start.value + measure.value);
        }
    }

    /**
     * Returns 0 until the measure resolves, so an unresolved size reads the same as a resolved
     * zero.
     */
    public long getSize() {
        if (measure.resolved) {
            return measure.value;
        }
        return 0;
    }

    /**
     * Maps the anchor-type ordinal of the widget's parent to a node of that parent's container.
     * Ordinals 1 and 3 give the horizontal start and end, 2 and 4 the vertical start and end, and
     * 5 the vertical baseline. Any other ordinal, or no parent, gives null.
     */
    public final DependencyNode startNodeOf(LayoutWidget widget) {
        LayoutWidget layoutWidget = widget.parent;
        if (layoutWidget == null) {
            return null;
        }
        LayoutContainer container = layoutWidget.container;
        switch (layoutWidget.anchorType.ordinal()) {
            case 1:
                return container.horizontalRun.start;
            case 2:
                return container.verticalRun.start;
            case 3:
                return container.horizontalRun.end;
            case 4:
                return container.verticalRun.end;
            case 5:
                return container.verticalRun.baseline;
            default:
                return null;
        }
    }

    /**
     * Unlike startNodeOf, the orientation argument picks the run. Ordinals 1 or 2 give that run's
     * start and 3 or 4 its end, so ordinal 5 yields null here.
     */
    public final DependencyNode targetNodeOf(LayoutWidget widget, int orientation) {
        LayoutWidget layoutWidget = widget.parent;
        if (layoutWidget == null) {
            return null;
        }
        LayoutContainer container = layoutWidget.container;
        WidgetRun run = orientation == 0 ? container.horizontalRun : container.verticalRun;
        switch (layoutWidget.anchorType.ordinal()) {
            case 1:
            case 2:
                return run.start;
            case 3:
            case 4:
                return run.end;
            default:
                return null;
        }
    }

    /**
     * Records the edge in both directions: end gains start as a target with the given margin, and
     * start lists end as a dependent. The margin overwrites any earlier margin on end.
     */
    public final void connect(DependencyNode end, DependencyNode start, int margin) {
        end.targets.add(start);
        end.margin = margin;
        start.dependents.add(end);
    }

    /**
     * Makes end depend on both start and this run's measure, storing the margin as an offset along
     * with the passed measure run. The passed run, not this.measure, records end as a dependent.
     */
    public final void connectWithRun(DependencyNode end, DependencyNode start, int margin, MeasureRun measureWidget) {
        end.targets.add(start);
        end.targets.add(this.measure);
        end.offset = margin;
        end.run = measureWidget;
        start.dependents.add(end);
        measureWidget.dependents.add(end);
    }
}
