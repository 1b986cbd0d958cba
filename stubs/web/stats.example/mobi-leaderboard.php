<html><body><h1>Leaderboard</h1><ol><li>A. Golfer -10</li><li>Sam Player -4</li></ol></body></html>
