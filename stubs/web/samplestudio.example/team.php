<html><body><h1>The team</h1></body></html>
