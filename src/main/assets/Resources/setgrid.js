// Lays count buttons out in a grid that fills a width x height area; pad is the share of each
// cell left as margin.
function create(count, pad, width, height) {
    var cols = Math.ceil(Math.sqrt(count * width / height));
    var rows = Math.ceil(count / cols);
    var cellWidth = width / cols;
    var cellHeight = height / rows;
    var cells = [];
    for (var i = 0; i < count; i++) {
        cells.push({
            width: cellWidth * (1 - pad),
            height: cellHeight * (1 - pad),
            top: Math.floor(i / cols) * cellHeight + cellHeight * pad / 2,
            left: (i % cols) * cellWidth + cellWidth * pad / 2
        });
    }
    return cells;
}
