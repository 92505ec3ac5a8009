/*
 * Fixed symbol whose data is split over 10 Reed-Solomon blocks: indices 0 to 8 carry 156 data
 * codewords, index 9 carries 155.
 */
package app.barcode.datamatrix;

public final class RectSymbolInfo extends SymbolInfo {

    public RectSymbolInfo() {
        super(1558, 620, 22, 22, 36, -1, 62, false);
    }

    @Override
    public int getRsBlockCount() {
        return 10;
    }

    @Override
    public int getBlockDataLength(int index) {
        if (index <= 8) {
            return 156;
        }
        return 155;
    }

}
