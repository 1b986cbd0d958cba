<html><body><h1>About us</h1><p>Live Golf Stats by Sample Studio.</p><a href="team.php">Team</a></body></html>
