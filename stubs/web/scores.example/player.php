<html><body><h1>Sam Player - live scores</h1><table><tr><td>Round 1</td><td>-3</td></tr><tr><td>Round 2</td><td>-1</td></tr></table></body></html>
