[
{"title": "Round one highlights", "link": "http://video.example/watch/1.html", "image": "http://video.example/thumbs/1.jpg", "date": "Jun 16, 2011",
 "description": "Sam Player opens the Sample Open with a bogey-free 66. Watch the birdie on the par-five 5th, the chip-in on the 12th, the long par save on the 16th and the closing birdie on the 18th that gave him a two-shot lead going into Friday."},
{"title": "On the range with Sam", "link": "http://video.example/watch/2.html", "image": "http://video.example/thumbs/2.jpg", "date": "Jun 14, 2011",
 "description": "A practice-day look at <b>the short game</b>."},
{"title": "Meet the new caddie", "link": "http://video.example/watch/3.html", "image": "http://video.example/thumbs/3.jpg", "date": "Jun 8, 2011",
 "description": "Sam Player and his new caddie talk about the summer."}
]
