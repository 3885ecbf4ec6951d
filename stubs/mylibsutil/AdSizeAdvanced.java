// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil;

/** Heights of the advanced (native) ad block, in dp. */
public enum AdSizeAdvanced {
    HEIGHT_100DP(100),
    HEIGHT_300DP(300);

    private final int mValue;

    AdSizeAdvanced(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
